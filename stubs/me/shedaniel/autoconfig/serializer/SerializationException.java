// Small replacement for Cloth Config's AutoConfig API (not the real library): a config could not be read or written.
package me.shedaniel.autoconfig.serializer;

public class SerializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
