// Stand-in for Glide's ResourceTranscoder: turns one resource into another.
package transform;

import options.Options;
import resource.Resource;

public interface ResourceTranscoder {
    Resource transcode(Resource resource, Options options);
}
