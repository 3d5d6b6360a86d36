package report;

import java.io.Serializable;

/**
 * A binary image loaded in the crashed process: where it lies in memory, its name and its build id.
 */
public class RegionModel implements Serializable {
    private Long baseAddress;
    private Long size;
    private String name;
    private String uuid;

    public RegionModel(Long baseAddress, Long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    public Long getBaseAddress() {
        return baseAddress;
    }

    public Long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }
}
