// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
	public static class Builder {
		/**
		 * Ignores path and range bounds, unlike NeoForge's spec.
		 */
		public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
		public ModConfigSpec build() { return new ModConfigSpec(); }
	}
	public static class IntValue {
		private int value;
		IntValue(int value) { this.value = value; }
		public Integer get() { return value; }
		public void set(Integer value) { this.value = value; }
	}
}
