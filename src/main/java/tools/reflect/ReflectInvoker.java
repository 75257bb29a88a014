package tools.reflect;

import org.joor.Reflect;

/**
 * Calls classes that may be absent by name, handing the work on to jOOR: forName/forClass find the
 * class, call runs a method (static on a class, else on the held object) and wraps its result.
 */
public class ReflectInvoker {
    public final Reflect reflect;
    public final Object result;

    private ReflectInvoker(Reflect reflect) {
        this.reflect = reflect;
        this.result = reflect.get();
    }

    public static ReflectInvoker forName(String className) {
        try {
            return new ReflectInvoker(Reflect.onClass(className));
        } catch (org.joor.ReflectException e) {
            throw new ReflectException(e);
        }
    }

    public static ReflectInvoker forClass(String className) {
        return forName(className);
    }

    public ReflectInvoker call(String name, Object... args) {
        try {
            return new ReflectInvoker(reflect.call(name, args));
        } catch (org.joor.ReflectException e) {
            throw new ReflectException(e);
        }
    }

    public Object invoke(String name, Object... args) {
        return call(name, args).result;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) result;
    }
}
