package welsara;

@Priority(value = 2)
interface ServiceMarker extends Marker4
{
}
