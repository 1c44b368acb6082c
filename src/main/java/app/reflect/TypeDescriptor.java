/*
 * Describes a Java type through its Class, a parent descriptor and an array of member descriptors.
 */
package app.reflect;

import meta.MemberDescriptor;

public interface TypeDescriptor {

    TypeDescriptor getParent();

    Class<?> getType();

    MemberDescriptor[] getDescriptors();

}
