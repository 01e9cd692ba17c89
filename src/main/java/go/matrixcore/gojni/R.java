package go.matrixcore.gojni;

// Empty resource table.
public final class R {
    private R() {}
}
