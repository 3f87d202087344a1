/*
 * Provides one eagerly created instance through the static instance field; the private constructor
 * stops other code from making more.
 */
package app;

/**
 * Holds its single shared instance.
 */
public final class SingletonHolder {
    public static final Companion Companion = new Companion(null);
    public static final SingletonHolder instance = new SingletonHolder();

    private SingletonHolder() {}

    public static final class Companion {
        private Companion() {}

        /**
         * Ignores the marker argument and only forwards to the private constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
