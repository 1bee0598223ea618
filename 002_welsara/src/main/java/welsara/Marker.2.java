package welsara;

interface Marker {}
