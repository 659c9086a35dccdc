// Stand-in for the ad service's ad request under its shrunk name, which is not rebuilt; nu.a is its
// builder and a() builds it.
package unnamed;

public class nu {

    public static class a {
        public nu a() {
            return new nu();
        }
    }
}
