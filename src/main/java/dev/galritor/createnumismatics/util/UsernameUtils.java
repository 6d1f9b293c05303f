/*
 * Keeps one shared map from player UUID to the last name remembered for it; an id never remembered
 * returns the caller's fallback.
 */
package dev.galritor.createnumismatics.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Names of players seen at login. */
public class UsernameUtils {
    public static final UsernameUtils INSTANCE = new UsernameUtils();

    private final Map<UUID, String> names = new HashMap<>();

    public void remember(UUID id, String name) {
        names.put(id, name);
    }

    public String getName(UUID id, String fallback) {
        return names.getOrDefault(id, fallback);
    }
}
