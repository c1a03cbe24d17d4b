/*
 * Adds no members, so it behaves exactly as its parent Utf8Validator.
 */
package app.measurement;

public final class EmptyExtensionSchema extends Utf8Validator {
    public EmptyExtensionSchema() {
    }
}
