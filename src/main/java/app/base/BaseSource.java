package app.base;

/**
 * Base of the builders in app.builders.
 */
public abstract class BaseSource {
}
