// Stand-in for kotlinx.coroutines' Android main dispatcher factory (shrunk name a_2).
package zb;

public final class a_2 implements kotlinx.coroutines.internal.m_2 {
}
