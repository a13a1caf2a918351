package so.putao.community.adapter;

import android.widget.SectionIndexer;

import java.util.Arrays;

/** A helper class to assist in the implementation of the {@link SectionIndexer} interface. */
public class SectionIndexHelper implements SectionIndexer {
    private final String[] sections;
    private final int[] counts;
    private final int[] offsets;
    private final int totalCount;

    /**
     * Initializes the section indexer with the given section headings and the number of elements
     * in each section.
     *
     * @param sections array of section headings.
     *
     * @param counts array giving the counts for each section. The section headings and counts must
     *     line up: <code>counts[N]</code> must be the number of elements in section
     *     <code>sections[N]</code>.
     */
    public SectionIndexHelper(String[] sections, int[] counts) {
        if (sections == null || counts == null) {
            throw new NullPointerException();
        }
        if (sections.length != counts.length) {
            throw new IllegalArgumentException(
                    "The sections and counts arrays must have the same length");
        }
        this.sections = sections;
        this.counts = counts;
        this.offsets = new int[counts.length];
        int offset = 0;
        for (int i = 0; i < counts.length; i++) {
            // Null headings become a single space and the others are trimmed. This writes into the
            // caller's array, since it is stored without copying.
            if (this.sections[i] == null) {
                this.sections[i]=" ";
            }else{
                this.sections[i] = this.sections[i].trim();
            }
            // offsets[i] is the position of the first element in section i. Counts {2,3,4} give
            // offsets {0,2,5} and totalCount 9.
            offsets[i] = offset;
            offset += counts[i];
        }
        totalCount = offset;

    }

    /**
     * No bounds check: an index outside 0..length-1 throws.
     */
    public int getSectionCount(int section) {
        return counts[section];
    }

    @Override
    public int getPositionForSection(int section) {
        return section >= 0 && section < sections.length ? offsets[section] : -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A miss returns -(insertion point)-1, which maps to the section before the insertion
        // point. With offsets {0,2,5}, position 3 gives -3 and then section 1. Out-of-range
        // positions end as -1.
        int section = (position >= 0 && position < totalCount)
                ? Arrays.binarySearch(offsets, position)
                : -1; // error
        return section >= 0 ? section : -section - 2;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }
}
