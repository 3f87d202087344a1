/*
 * Builds "ClassName{name=value, ...}" from the simple class name of the object passed in. For
 * example, add("a", 1).add("b", null) on a Foo gives "Foo{a=1, b=null}".
 */
package com.google.android.m4b.maps.util;

/**
 * Builds "ClassName{name=value, ...}" strings.
 */
public final class ToStringUtil {

  private ToStringUtil() {}

  public static Helper toStringHelper(Object self) {
    return new Helper(self.getClass().getSimpleName());
  }

  public static final class Helper {
    private final StringBuilder builder;
    /**
     * The separator is empty before the first field and ", " after it, so no comma comes before
     * the first pair.
     */
    private String separator = "";

    Helper(String className) {
      builder = new StringBuilder(32).append(className).append('{');
    }

    public Helper add(String name, Object value) {
      builder.append(separator).append(name).append('=').append(value);
      separator = ", ";
      return this;
    }

    @Override
    public String toString() {
      // The closing brace is added to a copy and not to the builder, so add still works after
      // toString.
      return builder.toString() + '}';
    }
  }
}
