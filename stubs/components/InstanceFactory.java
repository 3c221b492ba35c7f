// Stand-in for Firebase ComponentFactory: creates a component from its container.
package components;

import androidx.appcompat.widget.w3_2;

public interface InstanceFactory {
    Object createComponent(w3_2 container);
}
