// Stand-in for Firebase's ComponentRegistrarProcessor.
package s6;

import com.google.firebase.components.ComponentRegistrar;
import java.util.List;

public interface ComponentProcessor {
    List wrapComponents(ComponentRegistrar registrar);
}
