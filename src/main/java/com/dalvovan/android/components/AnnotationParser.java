/*
 * Reads the int value of the ContentLayout annotation on an object's runtime class.
 */
package com.dalvovan.android.components;

public final class AnnotationParser {
    private AnnotationParser() {
    }

    public static int getAnnotatedLayout(Object theObject) {
        try {
            // A ClassNotFoundException here is printed and then falls through to the
            // RuntimeException at the end.
            Class<?> aClass = Class.forName(theObject.getClass().getName());
            final ContentLayout content = aClass.getAnnotation(ContentLayout.class);
            return content.value();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("No annotated layout");
    }

}
