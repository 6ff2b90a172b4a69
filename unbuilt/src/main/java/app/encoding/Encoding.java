/*
 * Immutable value holding a required encoding name. Two instances are equal exactly when their
 * names are equal.
 */
package app.encoding;

import util.PathJoiner;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        String str = ((Encoding) obj).name;
        return this.name.equals(str);
    }

    @Override
    public final int hashCode() {
        // Uses the name's hash XORed with 1000003, so equal names give equal hashes, as equals
        // requires.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return PathJoiner.join(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
