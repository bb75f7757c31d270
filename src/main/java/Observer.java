/**
 * A view that Model notifies through notifyObservers().
 */
public interface Observer {
  void update(Object observable);
}
