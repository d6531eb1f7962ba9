package remoter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Written here from its callers: the IPC library that generated the proxy and stub is served by no
 * registry. Marks an interface whose proxy and stub that library generates.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Remoter {
}
