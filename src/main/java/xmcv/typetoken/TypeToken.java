/*
 * Carries a full generic Type at runtime, together with its raw class and a precomputed hash,
 * using Gson's internal type helpers. The no-argument constructor reads the type argument of a
 * subclass, while the Type constructor and the static factories wrap a given type after
 * canonicalizing it. Equality compares type structure, so tokens for the same type are equal
 * whichever way they were built.
 */
package xmcv.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    public TypeToken() {
        // Must be reached through a subclass such as new TypeToken<List<String>>() {}, which gives
        // type List<String> and rawType List.
        Type superclassTypeArgument = getSuperclassTypeArgument(getClass());
        this.type = superclassTypeArgument;
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(superclassTypeArgument);
        // The hash is computed once, because the type is final and never changes.
        this.hash = superclassTypeArgument.hashCode();
    }

    public TypeToken(Type type) {
        // A null type is rejected by checkNotNull before it is canonicalized.
        Type resolved = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.type = resolved;
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(resolved);
        this.hash = resolved.hashCode();
    }

    public static <T> TypeToken<T> of(Class<T> cls) {
        return new TypeToken<>(cls);
    }

    public static TypeToken<?> fromType(Type type) {
        return new TypeToken<>(type);
    }

    public static TypeToken<?> newParameterizedType(Type type, Type... typeArr) {
        // The owner is null, so the built type has no enclosing type; for example, List with
        // String gives List<String>.
        return new TypeToken<>($Gson$Types.newParameterizedTypeWithOwner(null, type, typeArr));
    }

    public static Type getSuperclassTypeArgument(Class<?> cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            // Using TypeToken directly, or through a subclass without a type argument, lands here
            // because the superclass is a plain Class.
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is used, since TypeToken declares a single type parameter.
        return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final boolean equals(Object obj) {
        // Types are compared by structure, not identity, and hashCode uses the canonical type's
        // hash to stay consistent with this.
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    public final Type getType() {
        return this.type;
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
