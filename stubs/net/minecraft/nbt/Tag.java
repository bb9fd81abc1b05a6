// Stand-in for Minecraft 1.20.1 (not the real game): only the NBT the mod uses, written and read as bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void write(DataOutput out) throws IOException;

    /** Reads the payload of a tag of the given id. */
    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new CompoundTag.Value(id, in.readByte());
            case 3: return new CompoundTag.Value(id, in.readInt());
            case 5: return new CompoundTag.Value(id, in.readFloat());
            case 8: return new CompoundTag.Value(id, in.readUTF());
            case 9: return ListTag.read(in);
            case 10: return CompoundTag.read(in);
            default: throw new IOException("Unknown tag id " + id);
        }
    }
}
