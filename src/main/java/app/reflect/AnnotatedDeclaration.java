/*
 * Declares one accessor for the annotations attached to a declaration, marked as never returning
 * null.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AnnotatedDeclaration {
    @NotNull
    List<Annotation> getAnnotations();
}
