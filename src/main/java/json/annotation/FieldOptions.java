/*
 * Runtime-retained field annotation with two separate switches, serialize and deserialize, each
 * true unless the field sets it to false.
 */
package json.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface FieldOptions {

    boolean serialize() default true;

    boolean deserialize() default true;

}
