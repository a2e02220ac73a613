package xmcv.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import xmcv.p8.b;

public class TypeToken<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    /**
     * Only works from a subclass with a concrete argument, e.g. new TypeToken<List<String>>() {}.
     * Otherwise the superclass is a plain Class and the constructor throws.
     */
    public TypeToken() {
        Type superclassTypeArgument = getSuperclassTypeArgument(getClass());
        this.type = superclassTypeArgument;
        this.rawType = (Class<? super T>) b.k(superclassTypeArgument);
        // Cached once, since the type is final; hashCode never recomputes it.
        this.hash = superclassTypeArgument.hashCode();
    }

    public TypeToken(Type type) {
        Type resolved = b.b(xmcv.p8.a.b(type));
        this.type = resolved;
        this.rawType = (Class<? super T>) b.k(resolved);
        this.hash = resolved.hashCode();
    }

    public static <T> TypeToken<T> of(Class<T> cls) {
        return new TypeToken<>(cls);
    }

    public static TypeToken<?> fromType(Type type) {
        return new TypeToken<>(type);
    }

    public static TypeToken<?> newParameterizedType(Type type, Type... typeArr) {
        return new TypeToken<>(b.o(null, type, typeArr));
    }

    public static Type getSuperclassTypeArgument(Class<?> cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is used.
        return b.b(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    /**
     * Equality depends only on the stored type, not on how the token was built.
     */
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && b.f(this.type, ((TypeToken) obj).type);
    }

    public final Type getType() {
        return this.type;
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return b.u(this.type);
    }
}
