// Stand-in for Crashlytics' binary-image report record (shrunk name a7.k0_2).
package a7;

public final class k0_2 {
    public final Long baseAddress;
    public final Long size;
    public final String name;
    public final String uuid;

    public k0_2(Long baseAddress, Long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
