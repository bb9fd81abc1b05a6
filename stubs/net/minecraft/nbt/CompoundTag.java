// Stand-in for Minecraft 1.20.1 (not the real game): only the NBT the mod uses, written and read as bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** A byte, int, float or string value. */
    record Value(byte id, Object value) implements Tag {
        public byte getId() { return id; }

        public void write(DataOutput out) throws IOException {
            switch (id) {
                case 1 -> out.writeByte((Byte) value);
                case 3 -> out.writeInt((Integer) value);
                case 5 -> out.writeFloat((Float) value);
                default -> out.writeUTF((String) value);
            }
        }

        @Override
        public String toString() { return id == 8 ? '"' + value.toString() + '"' : value.toString(); }
    }

    public byte getId() { return 10; }

    public void m_128350_(String key, float value) { tags.put(key, new Value((byte) 5, value)); }

    public void m_128359_(String key, String value) { tags.put(key, new Value((byte) 8, value)); }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    public void m_128379_(String key, boolean value) { tags.put(key, new Value((byte) 1, (byte) (value ? 1 : 0))); }

    public void m_128405_(String key, int value) { tags.put(key, new Value((byte) 3, value)); }

    /**
     * Only an exact id matches here, while the game's numeric getters accept any numeric tag and
     * convert it, so an int stored as a byte reads as 0 here but not in the game.
     */
    private Object value(String key, int id) {
        Tag tag = tags.get(key);
        return tag instanceof Value v && v.id() == id ? v.value() : null;
    }

    public int m_128451_(String key) { Object v = value(key, 3); return v == null ? 0 : (Integer) v; }

    public float m_128457_(String key) { Object v = value(key, 5); return v == null ? 0f : (Float) v; }

    public String m_128461_(String key) { Object v = value(key, 8); return v == null ? "" : (String) v; }

    public boolean m_128471_(String key) { Object v = value(key, 1); return v != null && (Byte) v != 0; }

    public Tag get(String key) { return tags.get(key); }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key when its elements are of elementType, else an empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public void m_128473_(String key) { tags.remove(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(id, in));
        }
        return tag;
    }

    /**
     * Gives map-style text such as {a=1}, not the game's SNBT with suffixes like 1b and 3.0f.
     */
    @Override
    public String toString() { return tags.toString(); }
}
