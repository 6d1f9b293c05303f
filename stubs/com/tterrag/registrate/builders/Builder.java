// Stand-in for Registrate's builders: register() registers at once.
package com.tterrag.registrate.builders;

import java.util.function.*;

public class Builder<E> {
	private final Supplier<E> entry;
	public Builder(Supplier<E> entry) { this.entry = entry; }
	public Builder<E> simpleItem() { return this; }
	public E register() { return entry.get(); }
}
