package app.permission;

import app.api.Provider;

/**
 * No initializer sets instance, so it stays null until assigned.
 */
public final class SingletonHolder implements Provider {

    public static SingletonHolder instance;
}
