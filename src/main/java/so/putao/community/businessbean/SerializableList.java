/*
 * An ArrayList that serializes itself through Externalizable as an int count followed by each
 * element as an object. writeExternal writes null in place of any element that is not
 * Serializable, so the count still matches. readExternal reads exactly that many objects and
 * appends them, restoring a list of the same length.
 */
package so.putao.community.businessbean;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SerializableList<E> extends ArrayList<E> implements Externalizable {

    /**
     * Externalizable needs a public no-argument constructor, and deserialization creates the
     * instance through it before readExternal runs.
     */
    public SerializableList() {
        super();
    }

    public SerializableList(Collection<? extends E> collection) {
        super(collection);
    }

    @SuppressWarnings("unchecked")
    @Override public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        int count = in.readInt();
        // Growing the backing array to count up front avoids repeated resizing as the elements are
        // appended.
        ensureCapacity(count);
        for (int n = 0; n < count; n++) {
            // The cast is unchecked, so an element of the wrong type only fails later, when it is
            // used as E.
            add((E) in.readObject());
        }
    }

    @Override public void writeExternal(ObjectOutput out)
            throws IOException {
        out.writeInt(this.size());
        for (int n = 0; n < this.size(); n++) {
            // For example, if b is not Serializable, [a, b] is written as 2, a, null and read back
            // as [a, null].
            if (get(n) instanceof Serializable)
                out.writeObject(get(n));
            else
                out.writeObject(null);
        }
    }
}
