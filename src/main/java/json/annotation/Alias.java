/*
 * Runtime-retained annotation for fields and methods, carrying one required name string plus
 * optional alternate names that default to an empty array.
 */
package json.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
@Documented
public @interface Alias {

    String value();

    String[] alternate() default {};

}
