// Stand-in for play-services phenotype flags.
package phenotype;

public final class PhenotypeFlags {
    public PhenotypeFlags(int kind) {
    }
}
