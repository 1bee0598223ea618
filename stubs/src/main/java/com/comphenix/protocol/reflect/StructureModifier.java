// Stand-in for ProtocolLib's com.comphenix.protocol.reflect.StructureModifier: the packet fields of one type.
package com.comphenix.protocol.reflect;

public class StructureModifier<T> {
    private final Object[] fields;

    public StructureModifier(int size) {
        this.fields = new Object[size];
    }

    @SuppressWarnings("unchecked")
    public T read(int fieldIndex) {
        // A bad index throws ArrayIndexOutOfBoundsException, not ProtocolLib's
        // FieldAccessException.
        return (T) fields[fieldIndex];
    }

    public StructureModifier<T> write(int fieldIndex, T value) {
        fields[fieldIndex] = value;
        return this;
    }
}
