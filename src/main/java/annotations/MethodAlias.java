/*
 * Tags methods with one string, kept at runtime so reflection can read it.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodAlias
{
	/**
	 * Being named value, it can be given without a key.
	 */
	String value() default "";
}
