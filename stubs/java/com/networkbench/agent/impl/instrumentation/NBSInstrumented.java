// Stand-in for a monitoring agent's marker annotation, which no registry serves; it marks a class
// whose clicks the agent would trace.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
