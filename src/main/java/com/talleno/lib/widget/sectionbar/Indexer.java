package com.talleno.lib.widget.sectionbar;

/**
 * Implemented by a list adapter that {@link SectionBar} jumps through.
 */
public interface Indexer {

    /**
     * @param section a letter, e.g. "C"
     * @return the list position of the first row of the section, or -1 when there is none
     */
    int getStartPositionOfSection(String section);
}
