package io.nekohasekai.matrixcore;

/** Pluggable logger, set via {@link Matrixcore#setLogger}. */
public interface Logger {
    /**
     * Called once per message after registration through setLogger.
     */
    void log(String message);
}
