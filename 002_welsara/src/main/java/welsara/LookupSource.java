package welsara;

interface LookupSource extends LabelledEntry, Callback {}
