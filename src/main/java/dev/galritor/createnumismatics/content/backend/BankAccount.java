/*
 * Holds one account's spur balance, which starts at zero; deduct refuses and leaves the balance as
 * it was when it is short, e.g. with 50 held, asking for 60 returns false.
 */
package dev.galritor.createnumismatics.content.backend;

import java.util.UUID;

public class BankAccount {
    public final UUID id;
    private int balance;

    public BankAccount(UUID id) {
        this.id = id;
    }

    public int getBalance() {
        return balance;
    }

    public void deposit(int spurs) {
        balance += spurs;
    }

    /** Takes spurs only when all of them are there. */
    public boolean deduct(int spurs) {
        if (spurs > balance) return false;
        balance -= spurs;
        return true;
    }
}
