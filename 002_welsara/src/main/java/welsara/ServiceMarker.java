package welsara;

@Order(value = 2)
interface ServiceMarker extends EventListener
{
}
