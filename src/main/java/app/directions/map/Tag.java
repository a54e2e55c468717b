/*
 * Empty interface with one empty nested implementation, TagImpl, which adds nothing.
 */
package app.directions.map;

public interface Tag {
    class TagImpl implements Tag {

    }
}
