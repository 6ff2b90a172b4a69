package placement;

public interface PlacementListener {
}
