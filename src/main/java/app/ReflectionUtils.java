package app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Utility object which holds convenience methods for accessing members of classes at runtime. These methods help us
 * navigate Java reflection, the API used to access things on classes such as class members, without crashing when we
 * try to access a member which does not exist.
 */
public final class ReflectionUtils {
    public static final ReflectionUtils INSTANCE = new ReflectionUtils();

    private ReflectionUtils() {};

    /**
     * Helper function to find or fail to find a method given a class.
     *
     * @return The method, or null if the method does not exist
     */
    public static final java.lang.reflect.Method findMethod(
            Class<?> clazz,
            String methodName,
            Class<?>... parameterTypes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clazz, "clazz");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(methodName, "methodName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameterTypes, "parameterTypes");
        Method method = null;
        try {
            method = clazz.getMethod(
                    methodName, Arrays.copyOf(parameterTypes, parameterTypes.length)
            );
        } catch (NoSuchMethodException e) {
            // getMethod() throws NoSuchMethodException if the method is not found
        }
        return method;
    }

    /**
     * Helper function to find or fail to find a method given a class name.
     *
     * @return The method, or null if the method does not exist
     */
    public static final java.lang.reflect.Method findMethodByClassName(
            String className,
            String methodName,
            Class<?>... parameterTypes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(methodName, "methodName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameterTypes, "parameterTypes");
        Method method = null;
        try {
            Class<?> clazz = Class.forName(className);
            method = findMethod(clazz, methodName, Arrays.copyOf(parameterTypes, parameterTypes.length));
        } catch (ClassNotFoundException e) {
            // Class.forName() throws ClassNotFoundException if the class is not found
        }
        return method;
    }

    /**
     * Helper function to invoke a method with a given list of arguments. Used to safely invoke a method reflectively.
     *
     * @param receiver The object on which to invoke this method
     * @param method The method to invoke
     * @param args The arguments to pass to the method
     *
     * @return The result returned by the function if it succeeded or null if an access or invocation error occurred
     */
    public static final Object invokeMethod(Object receiver, java.lang.reflect.Method method, Object... args) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        Object result = null;
        try {
            result = method.invoke(receiver, Arrays.copyOf(args, args.length));
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
        return result;
    }

    /**
     * Returns true if the given class has the given method with the given parameter types, false otherwise.
     */
    public static final boolean hasMethod(String className, String methodName, Class<?>... parameterTypes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(methodName, "methodName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameterTypes, "parameterTypes");
        return findMethodByClassName(className, methodName, Arrays.copyOf(parameterTypes, parameterTypes.length)) != null;
    }
}
