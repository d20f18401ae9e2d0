package a.a.a.a;

/**
 * Stand-in for the route panel library's listener: a() when the panel is closed, b() when it is
 * opened.
 */
public interface k {
    void a();

    void b();
}
