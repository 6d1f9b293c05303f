/*
 * Keeps accounts by UUID in memory; getAccount may return null, while getOrCreateAccount adds an
 * account on first use and returns that same instance afterwards.
 */
package dev.galritor.createnumismatics.content.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class GlobalBankManager {
    private final Map<UUID, BankAccount> accounts = new HashMap<>();

    @Nullable
    public BankAccount getAccount(UUID id) {
        return accounts.get(id);
    }

    public BankAccount getOrCreateAccount(UUID id) {
        return accounts.computeIfAbsent(id, BankAccount::new);
    }
}
