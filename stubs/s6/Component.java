// Stand-in for Firebase's Component: a named component and its factory.
package s6;

public final class Component {
    public final String name;
    public final Object kind;
    public final Object deps;
    public final Object provider;
    public final Object flags;
    public final Object factory;
    public final Object order;

    /**
     * Public and unchecked here; Firebase builds Components through Component.Builder.
     */
    public Component(String name, Object kind, Object deps, Object provider, Object flags, Object factory, Object order) {
        this.name = name;
        this.kind = kind;
        this.deps = deps;
        this.provider = provider;
        this.flags = flags;
        this.factory = factory;
        this.order = order;
    }
}
