package dev.galritor.createnumismatics.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Names of players seen at login. */
public class UsernameUtils {
    public static final UsernameUtils INSTANCE = new UsernameUtils();

    private final Map<UUID, String> names = new ConcurrentHashMap<>();

    public void remember(UUID id, String name) {
        names.put(id, name);
    }

    public String getName(UUID id, String fallback) {
        return names.getOrDefault(id, fallback);
    }
}
