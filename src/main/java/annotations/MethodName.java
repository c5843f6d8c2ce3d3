/*
 * Attaches a single string to a method, and runtime retention lets reflective code fetch it.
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
public @interface MethodName
{
	/**
	 * The name value allows the shorthand form with no element key.
	 */
	String value() default "";
}
