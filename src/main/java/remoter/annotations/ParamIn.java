package remoter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Written here from its callers: the IPC library that generated the proxy and stub is served by no
 * registry. Marks a parameter that is only sent to the stub and not read back from the reply.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface ParamIn {
}
