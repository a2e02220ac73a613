package app.options;

/**
 * Options a StateMap is built with; none are defined yet.
 */
public class CacheOptions {
}
