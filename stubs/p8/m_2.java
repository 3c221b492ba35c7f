// Stand-in for gson's ObjectConstructor (shrunk name m_2).
package p8;

public interface m_2 {
    Object k();
}
