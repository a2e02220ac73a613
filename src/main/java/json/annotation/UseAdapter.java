/*
 * Runtime-retained annotation for types or fields naming a class in value, plus a nullSafe flag
 * that defaults to true.
 */
package json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface UseAdapter {

    Class<?> value();

    boolean nullSafe() default true;

}
